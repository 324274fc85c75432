// Stand-in for China Mobile billing (see StubPayer): answers unpaid.
package org.dorvevia.pay;

public class MobilePayer extends StubPayer {
}
