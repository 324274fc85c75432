// Stand-in for the QQ SDK (not served): how a share ends.
package com.tencent.tauth;

public interface IUiListener {
	void onCancel();
	void onComplete(Object response);
	void onError(UiError uiError);
}
