package tlh.onlineeducation.onlineteacher.ui.live;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.*;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.trtc.TRTCCloud;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import okhttp3.*;
import tlh.onlineeducation.onlineteacher.TestSupport;
import tlh.onlineeducation.onlineteacher.base.BaseApplication;
import tlh.onlineeducation.onlineteacher.base.Constants;
import tlh.onlineeducation.onlineteacher.bean.LiveBean;
import tlh.onlineeducation.onlineteacher.ui.live.pop.SwitchBoardPop;
import tlh.onlineeducation.onlineteacher.utils.im.AVManager;
import tlh.onlineeducation.onlineteacher.utils.im.GroupManager;

/**
 * The classroom as J09 leaves it: teacher signed in, START_COURSE (main teacher) and ENTER_ROOM answered, liveBean set
 * as the lesson lists set it, AVManager initialised as MainActivity does, then GroupManager.joinGroup starts it.
 * Lesson 104 (class 1): main 1001, assistant 1003, head 1002, 4 on stage. 301 (class 3): main 1002, assistant 1001.
 */
public final class LiveRoom {
    public final ActivityController<ClassRoomActivity> controller;
    public final ClassRoomActivity activity;
    public final String room;

    private LiveRoom(ActivityController<ClassRoomActivity> controller, String room) {
        this.controller = controller;
        this.activity = controller.get();
        this.room = room;
    }

    /** Type 0: 王明 (1001) in lesson 104; 1: 王明 in lesson 301; 2: 李娜 (1002), head teacher of 104. */
    public static LiveRoom enter(int type) {
        return enter(type, () -> { });
    }

    /** As enter(type), with beforeStart run between joinGroup and the start of the classroom. */
    public static LiveRoom enter(int type, Runnable beforeStart) {
        TestSupport.reset();
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ClassRoomActivity.isHaveVoice = true;
        ClassRoomActivity.roomPersonCount = 0;
        SwitchBoardPop.currentFileId = null;
        String teacher = type == 2 ? "1002" : "1001";
        int lesson = type == 1 ? 301 : 104;
        TestSupport.signIn(teacher, "138000000" + teacher.substring(2), type == 2 ? "李娜" : "王明");
        if (type == 0) {
            TestSupport.api(Constants.START_COURSE, "{\"id\":" + lesson + "}");
        }
        LiveBean bean = new Gson().fromJson(TestSupport.api(Constants.ENTER_ROOM, "{\"id\":" + lesson + "}").get("data"), LiveBean.class);
        bean.setCourseId(lesson);
        bean.setName(type == 1 ? "速写 第2课 动态线" : "第4课 石膏头像");
        bean.setEndTime(type == 1 ? "17:00" : "11:00");
        bean.setType(type);
        BaseApplication.liveBean = bean;
        AVManager.getInstance().init(RuntimeEnvironment.getApplication());
        TestSupport.idle();
        GroupManager.getInstance().joinGroup(String.valueOf(bean.getId()));
        TestSupport.idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("joinGroup starts the classroom", intent);
        beforeStart.run();
        LiveRoom room = new LiveRoom(Robolectric.buildActivity(ClassRoomActivity.class, intent).setup(), "" + bean.getId());
        TestSupport.idle();
        return room;
    }

    public static TEduBoardController board() {
        return AVManager.getInstance().getBoardController();
    }

    public static TRTCCloud trtc() {
        return AVManager.getInstance().getCloud();
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    public void click(int id) {
        tap(view(id));
    }

    /** Clicks a view (past utilcode's global debounce) and runs what it posts. */
    public static void tap(View view) {
        TestSupport.enableClicks();
        view.performClick();
        TestSupport.idle();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The resource an ImageView shows. */
    public static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** A command from another member of the live group, in the envelope of api.md C.2. */
    public void deliver(String from, String ext, String json) {
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setExt(ext.getBytes());
        elem.setData(json.getBytes());
        msg.addElement(elem);
        IMCore.get().deliver(from, TIMConversationType.Group, room, msg);
        TestSupport.idle();
    }

    /** The data of the commands with this ext the teacher sent to the live group, oldest first. */
    public List<JsonObject> sent(String ext) {
        List<JsonObject> result = new ArrayList<>();
        for (TIMMessage msg : IMCore.get().messages(TIMConversationType.Group, room)) {
            TIMCustomElem elem = (TIMCustomElem) msg.getElement(0);
            if (msg.isSelf() && ext.equals(new String(elem.getExt()))) {
                result.add(JsonParser.parseString(new String(elem.getData())).getAsJsonObject());
            }
        }
        return result;
    }

    /** The showing popup of this class (a view added to the decor view), or null. */
    public <T extends View> T popup(Class<T> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (type.isInstance(decor.getChildAt(i))) {
                return type.cast(decor.getChildAt(i));
            }
        }
        return null;
    }

    /** The row at a position of a list, laid out in room for all rows (a pop's list may show fewer). */
    public static View row(RecyclerView list, int position) {
        TestSupport.idle();
        int room = View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST);
        list.measure(room, room);
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }
}
