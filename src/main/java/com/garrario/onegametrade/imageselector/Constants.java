package com.garrario.onegametrade.imageselector;

/**
 * Intent extra keys and the result code shared by the image selector screens.
 */
public interface Constants {


    /** 图片选择数量MaxSelectCount key*/
    String MAX_SELECT_COUNT = "max_select_count";
    /** 是否是单选模式 key*/
    String IS_SINGLE = "is_single";
    /** 是否开启手势快速返回 key*/
    String Click_ONCE_BACK = "click_once_back";

    /** 结果回调码*/
    int RESULT_CODE = 18;

    /**预览相关*/
    String POSITION = "position";
    /** 是否只能预览 key*/
    String IS_ONLY_PREVIEW = "is_only_preview";
    /** 是否已选中 key*/
    String IS_CONFIRM = "is_confirm";
}
