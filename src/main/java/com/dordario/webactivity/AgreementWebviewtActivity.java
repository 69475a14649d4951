/*
 * Shows the agreement page, or the url extra when the type extra is url_Open.
 */
package com.dordario.webactivity;

/**
 * 用户协议；extra "type" 为 "url_Open" 时改为加载 extra "url"
 */
public class AgreementWebviewtActivity extends BaseWebActivity {

	public AgreementWebviewtActivity() {
		super("用户协议", "index.php?s=/App/Web/agreement");
	}

	@Override
	protected String getUrl() {
		// The literal comes first, so a missing type extra falls back instead of throwing.
		if ("url_Open".equals(getIntent().getStringExtra("type"))) {
			return getIntent().getStringExtra("url");
		}
		return super.getUrl();
	}
}
