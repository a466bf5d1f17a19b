/*
 * Prepares the chat UI kit settings. getConfigs writes read-receipt display, a cache directory and
 * a disabled group live entry into the config from TUIKit.getConfigs(), then returns it.
 * initCustomFaceConfig builds two groups of custom sticker faces from bundled asset paths.
 * getConfigs does not attach the face config, so the two methods do not depend on each other.
 */
package tlh.onlineeducation.onlineteacher.utils;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.face.CustomFace;
import com.tencent.qcloud.tim.uikit.component.face.CustomFaceGroup;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import tlh.onlineeducation.onlineteacher.base.BaseApplication;

public class ConfigHelper {

    /**
     * Writes into the config returned by TUIKit.getConfigs() and hands that config back, so the
     * caller receives the result of these setters.
     */
    public TUIKitConfigs getConfigs() {
        //配置通用属性
        GeneralConfig generalConfig = new GeneralConfig();
        generalConfig.setShowRead(true);

        // The cache directory is the app's private files directory, so BaseApplication must be
        // created before this runs.
        generalConfig.setAppCacheDir(BaseApplication.getInstance().getFilesDir().getPath());
        TUIKit.getConfigs().setGeneralConfig(generalConfig);
        TUIKit.getConfigs().setEnableGroupLiveEntry(false);
        return TUIKit.getConfigs();
    }

    private CustomFaceConfig initCustomFaceConfig() {
        CustomFaceConfig customFaceConfig = new CustomFaceConfig();
        //创建第一页表情
        CustomFaceGroup faceGroup1 = new CustomFaceGroup();
        faceGroup1.setPageColumnCount(5);
        faceGroup1.setPageRowCount(2);
        faceGroup1.setFaceGroupId(1);
        //选择表情图标时显示的图片
        faceGroup1.setFaceIconPath("4349/xx07@2x.png");
        faceGroup1.setFaceIconName("4350");
        //创建并设置表情
        for (int i=1; i<=15; i++) {
            final CustomFace face = new CustomFace();
            String number = i + "";
            if (i < 10) {
                number = "0" + i;
            }
            face.setAssetPath("4349/xx" + number + "@2x.png");
            face.setFaceName("xx" + number + "@2x");
            face.setFaceWidth(240);
            face.setFaceHeight(240);

            faceGroup1.addCustomFace(face);
        }
        customFaceConfig.addFaceGroup(faceGroup1);

        //创建第二页表情
        CustomFaceGroup faceGroup2 = new CustomFaceGroup();
        faceGroup2.setPageColumnCount(5);
        faceGroup2.setPageRowCount(2);
        faceGroup2.setFaceGroupId(2);
        //选择表情图标时显示的图片
        faceGroup2.setFaceIconPath("4350/tt01@2x.png");
        faceGroup2.setFaceIconName("4350");
        //创建并设置表情
        for (int i=0; i<=16; i++) {
            final CustomFace face = new CustomFace();
            String number = i + "";
            if (i < 10) {
                number = "0" + i;
            }
            face.setAssetPath("4350/tt" + number + "@2x.png");
            face.setFaceName("tt" + number + "@2x");
            face.setFaceWidth(170);
            face.setFaceHeight(170);

            faceGroup2.addCustomFace(face);
        }
        customFaceConfig.addFaceGroup(faceGroup2);
        return customFaceConfig;
    }
}
