// Stand-in for China Unicom billing (see StubPayer): answers unpaid.
package org.dorvevia.pay;

public class UnicomPayer extends StubPayer {
}
