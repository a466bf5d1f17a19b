/*
 * Feeds images to the XPopup image viewer through Glide: loadImage draws any Glide-loadable object
 * into the given ImageView, and getImageFile downloads it to a cached file and waits for the
 * result.
 */
package tlh.onlineeducation.onlineteacher.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;

public class PopupImageLoader implements XPopupImageLoader {
    @Override
    public void loadImage(int position, Object url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        try {
            return Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including an interrupted or failed wait in get, yields null.
        return null;
    }
}
