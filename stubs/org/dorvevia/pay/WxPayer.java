// Stand-in for WeChat Pay (see StubPayer): answers unpaid.
package org.dorvevia.pay;

public class WxPayer extends StubPayer {
}
