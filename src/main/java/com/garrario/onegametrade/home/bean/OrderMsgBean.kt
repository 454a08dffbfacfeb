/*
 * Holds one order message with its remark details. The four jump-related properties can be read
 * from anywhere but changed from outside only through the set functions, which return the bean so
 * the calls can be chained.
 */
package com.garrario.onegametrade.home.bean

class OrderMsgBean {
    // Setters for these return the bean itself, see below
    var page_type: String? = null
        private set
    var jump_title: String? = null
        private set
    var jump_type: String? = null
        private set
    var jump_url: String? = null
        private set


    var id: String? = null
    var uid: String? = null
    var msgtitle: String? = null
    var msgcontent: String? = null
    var logtime: String? = null
    var remark: RemarkDTO? = null

    /**
     * Nested, not inner, so a RemarkDTO can be created without an OrderMsgBean.
     */
    class RemarkDTO {
        var platname: String? = null
        var gamename: String? = null
        var username: String? = null
        var password: String? = null
    }

    /**
     * Example: bean.setPage_type(a).setJump_url(b) sets both fields on the same instance.
     */
    fun setPage_type(page_type: String?): OrderMsgBean {
        this.page_type = page_type
        return this
    }

    fun setJump_url(jump_url: String?): OrderMsgBean {
        this.jump_url = jump_url
        return this
    }

    fun setJump_type(jump_type: String?): OrderMsgBean {
        this.jump_type = jump_type
        return this
    }

    fun setJump_title(jump_title: String?): OrderMsgBean {
        this.jump_title = jump_title
        return this
    }

}
