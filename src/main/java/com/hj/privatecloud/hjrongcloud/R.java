package com.hj.privatecloud.hjrongcloud;

/**
 * 自定类资源访问管理
 */
public final class R {

    public static final class layout {
        public static final int rongcall = 0x7f030005;
    }

    public static final class string {
        public static final int rc_init_failed = 0x7f070078;
        public static final int rc_location_sharing_ended = 0x7f070079;
        public static final int rc_notification_new_msg = 0x7f07007a;
        public static final int rc_notification_new_plural_msg = 0x7f07007b;
        public static final int rc_notification_ticker_text = 0x7f07007c;
        public static final int rc_quit_custom_service = 0x7f07007d;
        public static final int rc_media_message_default_save_path = 0x7f070081;
        public static final int app_name = 0x7f07007f;
    }

    public static final class integer {
        public static final int rc_image_quality = 0x7f0d0001;
        public static final int rc_image_size = 0x7f0d0002;
        public static final int rc_audio_encoding_bit_rate = 0x7f0d0000;
    }

    public static final class bool {
        public static final int rc_extension_history = 0x7f090000;
        public static final int rc_typing_status = 0x7f090001;
    }

    public static final class id {
        public static final int rongcall_ll_receive = 0x7f0c001d;//上面不可触摸的容器
        public static final int rongcall_noreceive_iv_hangup = 0x7f0c001e;//上面不可触摸的容器 挂断
        public static final int rongcall_noreceive_iv_opendoor = 0x7f0c001f;//上面不可触摸的容器 开门
        public static final int rongcall_noreceive_iv_receive = 0x7f0c0020;//上面不可触摸的容器 接听
        //抬起手机后显示的
        public static final int rongcall_ll_phoneing = 0x7f0c0021;//开门/免提/静音容器
        public static final int rongcall_receive_iv_hangfree = 0x7f0c0022;//免提
        public static final int rongcall_receive_iv_opendoor = 0x7f0c0023;//开门
        public static final int rongcall_receive_iv_mute = 0x7f0c0024;
        //公共
        public static final int rongcall_receive_iv_hangup = 0x7f0c0025;//公用的挂断
        public static final int rongcall_rl_headlay = 0x7f0c0026;
        public static final int rongcall_iv_head = 0x7f0c0027;
        public static final int rongcall_fl_lay = 0x7f0c0028;
        public static final int rongcall_tv_userinfo = 0x7f0c0029;
    }

    public static final class drawable {

        public static final int rongcall_answer = 0x7f020010;//接听 没按下
        public static final int rongcall_answer1 = 0x7f020011;//接听按下
        public static final int rongcall_hangup = 0x7f020012;//挂断没有按下
        public static final int rongcall_hangup1 = 0x7f020013;//挂断按下
        public static final int rongcall_open = 0x7f020014;//开门没有按下
        public static final int rongcall_open1 = 0x7f020015;//开门按下

        public static final int call_def_head = 0x7f020001;//默认头像
        public static final int call_bg = 0x7f020000;//背景图
        public static final int video_bg = 0x7f020019;//前面半透黑科集
        //开门
        public static final int call_openddoor = 0x7f020007;//开门没有按下
        public static final int call_noreceive_answer = 0x7f020004;//接听没有按下
        public static final int call_noreceive_hangup = 0x7f020005;//挂断没有按下
        public static final int call_noreceive_opendoor = 0x7f020006;//开门没有按下
        //开门
        public static final int open_door_pressed = 0x7f02000d;//按下
        public static final int open_door_unpressed = 0x7f02000e;//没有按下
        //免提
        public static final int hands_free_pressed = 0x7f020008;//按下
        public static final int hands_free_unpressed = 0x7f020009;//没有按下
        //静音
        public static final int mute_pressed = 0x7f02000b;//按下
        public static final int mute_unpressed = 0x7f02000c;//没有按下

        public static final int call_hangfree = 0x7f020002;//免提
        public static final int call_mute = 0x7f020003;//静音
        public static final int ratingbar_checked = 0x7f02000f;
    }

    public static final class color {
        public static final int transparent = 0x7f0a0008;
    }
}
