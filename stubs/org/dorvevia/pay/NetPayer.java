// Stand-in for China Telecom billing (see StubPayer): answers unpaid.
package org.dorvevia.pay;

public class NetPayer extends StubPayer {
}
