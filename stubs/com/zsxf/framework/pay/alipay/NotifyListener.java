// Stand-in for the maker's framework (com.zsxf.framework, not served): outcome of a payment.
package com.zsxf.framework.pay.alipay;

public interface NotifyListener {
    void error(Object data);

    void success(Object data);
}
