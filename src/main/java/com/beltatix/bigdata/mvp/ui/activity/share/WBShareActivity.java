package com.beltatix.bigdata.mvp.ui.activity.share;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * <pre>
 *     desc  : 微博分享
 * </pre>
 */

public class WBShareActivity extends WBShareCallBackActivity {
}
