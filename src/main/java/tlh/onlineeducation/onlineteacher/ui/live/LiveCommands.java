package tlh.onlineeducation.onlineteacher.ui.live;

/**
 * 直播 指令
 */
public class LiveCommands {

    /**
     * 学生进入教室
     */
    public static final String receive_student_in = "ACTION_LIVE_STU_IN";
    /**
     * 老师进入教室
     */
    public static final String send_teacher_in = "ACTION_LIVE_TEACHER_IN";
    /**
     * 下课
     */
    public static final String send_class_over = "ACTION_LIVE_CLAZZ_OFF";
    /**
     * 学生下台
     */
    public static final String send_student_down = "ACTION_LIVE_STU_OFF";
    /**
     * 学生上台
     */
    public static final String send_student_on = "ACTION_LIVE_STU_ON";
    /**
     * 老师退出教室
     */
    public static final String send_teacher_out = "ACTION_LIVE_TEACHER_EXIT";
    /**
     * 邀请学生
     */
    public static final String send_student_invitation = "ACTION_LIVE_INVITEON";
    /**
     * 学生退出教室
     */
    public static final String receive_student_out = "ACTION_LIVE_STU_EXIT";
    /**
     * 踢人
     */
    public static final String send_kicking_student = "ACTION_LIVE_KICKOUT_STU";
    /**
     * 接受举手
     */
    public static final String send_agree_hand_up = "ACTION_LIVE_AGREE_HANDUP";
    /**
     * 拒绝举手
     */
    public static final String send_refuse_hand_up = "ACTION_LIVE_REFUSE_HANDUP";
    /**
     * 忽略举手
     */
    public static final String send_ignore_hand_up = "ACTION_LIVE_IGNORE_HANDUP";
    /**
     * 接收学生举手
     */
    public static final String receive_student_hand_up = "ACTION_LIVE_HANDUP";
    /**
     * 接收学生放下手
     */
    public static final String receive_student_hand_down = "ACTION_LIVE_HANDOFF";
    /**
     * 老师自己取消禁麦
     */
    public static final String open_self_voice = "ACTION_LIVE_FREE_TCH_AUDIO";
    /**
     * 老师自己禁麦
     */
    public static final String ban_self_voice = "ACTION_LIVE_MUTE_TCH_AUDIO";
    /**
     * 全员禁麦
     */
    public static final String send_all_ban_voice = "ACTION_LIVE_MUTE_ALL_AUDIO";
    /**
     * 取消全员禁麦
     */
    public static final String send_all_voice = "ACTION_LIVE_FREE_ALL_AUDIO";
    /**
     * 学生禁麦
     */
    public static final String send_ban_voice = "ACTION_LIVE_MUTE_STU_AUDIO";
    /**
     * 取消学生禁麦
     */
    public static final String send_voice = "ACTION_LIVE_FREE_STU_AUDIO";
    /**
     * 全员禁聊
     */
    public static final String send_all_ban_chat = "ACTION_LIVE_DISGUSS_BANNED";
    /**
     * 取消全员禁聊
     */
    public static final String send_all_chat = "ACTION_LIVE_DISGUSS_FREE";
    /**
     * 禁止学生发言
     */
    public static final String send_ban_user_chat = "ACTION_LIVE_BAN_STU_DISGUSS";
    /**
     * 允许学生发言
     */
    public static final String send_user_chat = "ACTION_LIVE_FREE_STU_DISGUSS";
    /**
     * 发送讨论聊天
     */
    public static final String send_chat_message = "MSG_LIVE_DISGUSS";
    /**
     * 发送白板消息
     */
    public static final String send_board_message = "TXWhiteBoardExt";
    /**
     * 发送开始授课
     */
    public static final String send_class_start = "ACTION_LIVE_CLAZZ_IN";
}
