// Stand-in for Alipay (see StubPayer): answers unpaid.
package org.dorvevia.pay;

public class AlipayPayer extends StubPayer {
}
