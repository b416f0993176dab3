/*
 * Stand-in for the RongCloud IM client, which no package registry serves: an image message with
 * its thumbnail and an extra text.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private final Uri mThumUri;
    private String mExtra;

    private ImageMessage(Uri thumUri) {
        mThumUri = thumUri;
    }

    public static ImageMessage obtain(Uri thumUri) {
        return new ImageMessage(thumUri);
    }

    public Uri getThumUri() {
        return mThumUri;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }
}
