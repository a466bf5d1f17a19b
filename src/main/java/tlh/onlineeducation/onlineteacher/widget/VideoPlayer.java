package tlh.onlineeducation.onlineteacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The standard player with a cover image shown until playback starts.
 */
public class VideoPlayer extends StandardGSYVideoPlayer {

    private ImageView coverImage;

    public VideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads url into the cover; res (0 for none) is shown while loading and on failure.
     */
    public void loadCoverImage(String url, int res) {
        if (coverImage == null) {
            coverImage = new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setThumbImageView(coverImage);
        }
        if (res != 0) {
            Glide.with(getContext().getApplicationContext()).load(url).placeholder(res).error(res).into(coverImage);
        } else {
            Glide.with(getContext().getApplicationContext()).load(url).into(coverImage);
        }
    }
}
