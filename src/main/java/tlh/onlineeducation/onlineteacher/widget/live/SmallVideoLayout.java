/*
 * Wraps one video tile. It inflates a layout holding a video view, a hand-up icon and two name/mic
 * label groups: a small one and a large one. isBig and userId decide together which label group
 * shows. setUserId and setBig run the same visibility check, so the labels always match the latest
 * of the two values. setName and setIsHaveVoice write to both groups, so switching size needs no
 * re-entry of the name or mic state.
 */
package tlh.onlineeducation.onlineteacher.widget.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

import tlh.onlineeducation.onlineteacher.R;
import tlh.onlineeducation.onlineteacher.utils.GeneralUtils;

public class SmallVideoLayout extends RelativeLayout {

    private Context context;
    private boolean isBig = false; //是否是大屏
    private boolean isTeacher = false; //是否是老师
    private String userId = null;  //用户ID

    private TXCloudVideoView videoView;
    private TextView username;
    private ImageView isHaveVoice;
    private ImageView isHandUp;

    private LinearLayout bigUserNameModule;
    private TextView bigUserName;
    private ImageView bigIsHaveVoice;

    public SmallVideoLayout(Context context) {
        this(context, null);
    }

    public SmallVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();

    }

    private void initView() {
        // Attaches the inflated layout to this view, so the children belong to the tile itself.
        // Every setter below relies on these fields having been found here in the constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.live_window_layout, this, true);
        videoView = view.findViewById(R.id.video_view);
        isHandUp = view.findViewById(R.id.is_hand_up);
        username = view.findViewById(R.id.username);
        isHaveVoice = view.findViewById(R.id.is_have_voice);

        bigUserNameModule = view.findViewById(R.id.big_user_name_module);
        bigUserName = view.findViewById(R.id.big_user_name);
        bigIsHaveVoice = view.findViewById(R.id._big_is_have_voice);
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;

    }

    public String getUserId() {
        return userId;
    }

    /**
     * An empty or null id hides both label groups. Otherwise the large group shows when the tile
     * is big, and the small name and mic icon show when it is not.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        if (TextUtils.isEmpty(userId)) {
            bigUserNameModule.setVisibility(GONE);
            username.setVisibility(GONE);
            isHaveVoice.setVisibility(GONE);
        } else {
            if (isBig()) {
                bigUserNameModule.setVisibility(VISIBLE);
                username.setVisibility(GONE);
                isHaveVoice.setVisibility(GONE);
            } else {
                bigUserNameModule.setVisibility(GONE);
                username.setVisibility(VISIBLE);
                isHaveVoice.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Writes both text views, so the right name is already in place when setBig switches label
     * groups.
     */
    public void setName(String name) {
        if (TextUtils.isEmpty(name)) {
            username.setText("");
            bigUserName.setText("");
        } else {
            username.setText(name);
            bigUserName.setText(name);
        }

    }

    /**
     * When shown, the icon gets the animation returned by GeneralUtils.getAlphaAnimation. Hiding
     * it clears that animation as well.
     */
    public void setIsHandUp(boolean handUp) {
        if (handUp) {
            isHandUp.setVisibility(VISIBLE);
            isHandUp.setImageResource(R.mipmap.roster_hand_up);
            isHandUp.setAnimation(GeneralUtils.getAlphaAnimation());
        } else {
            isHandUp.setVisibility(GONE);
            isHandUp.clearAnimation();
        }
    }


    /**
     * Both mic icons are updated, but their visibility is left to setUserId and setBig.
     */
    public void setIsHaveVoice(boolean hasVoice) {
        if (hasVoice) {
            isHaveVoice.setImageResource(R.mipmap.have_voice);
            bigIsHaveVoice.setImageResource(R.mipmap.have_voice);
        } else {
            isHaveVoice.setImageResource(R.mipmap.no_have_voice);
            bigIsHaveVoice.setImageResource(R.mipmap.no_have_voice);
        }
    }

    public boolean isBig() {
        return isBig;
    }

    /**
     * Visibility is checked again against the current userId, so a tile with no user stays without
     * labels even after it moves into the big area.
     */
    public void setBig(boolean isBig) {
        this.isBig = isBig;
        if (TextUtils.isEmpty(userId)) {
            bigUserNameModule.setVisibility(GONE);
            username.setVisibility(GONE);
            isHaveVoice.setVisibility(GONE);
        } else {
            if (isBig()) {
                bigUserNameModule.setVisibility(VISIBLE);
                username.setVisibility(GONE);
                isHaveVoice.setVisibility(GONE);
            } else {
                bigUserNameModule.setVisibility(GONE);
                username.setVisibility(VISIBLE);
                isHaveVoice.setVisibility(VISIBLE);
            }
        }
    }

    public TXCloudVideoView getVideoView() {
        return videoView;
    }

    public TextView getUsername() {
        return username;
    }

    public ImageView getIsHaveVoice() {
        return isHaveVoice;
    }

    public LinearLayout getBigUserNameModule() {
        return bigUserNameModule;
    }
}
