/*
 * Wraps every server reply: Gson fills state, msg, num and the typed payload data from the JSON,
 * and callers test the outcome with isOk, isErr and hasData before reading data.
 */
package com.garrario.onegametrade.http;

import java.util.List;

/**
 * 结果基类返回参数
 *
 * @param <T>
 */
public class BaseResult<T> {

    private String state;
    private String msg;
    private int num;
    private T data;


    public BaseResult() {
        super();
    }

    public BaseResult(String state, String msg) {
        this.state = state;
        this.msg = msg;
    }

    public BaseResult(String msg) {
        this.msg = msg;
    }

    /*
     * 常用判断
     * */
    public boolean isOk() {
        // A state other than "ok" or "err", such as the "no_login" that BaseResultObserver
        // intercepts, makes both isOk and isErr false.
        return "ok".equals(state);
    }

    /**
     * An empty List counts as no data, but any other non-null payload counts, even an empty
     * object: null gives false, [] gives false, [x] gives true.
     */
    public boolean hasData() {
        if (data == null) {
            return false;
        } else {
            return !(data instanceof List) || ((List) data).size() != 0;
        }
    }

    public boolean isErr() {
        return "err".equals(state);
    }


    public String getState() {
        return state;
    }

    public BaseResult setState(String state) {
        this.state = state;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getNum() {
        return num;
    }

    public BaseResult setNum(int num) {
        this.num = num;
        return this;
    }
}
