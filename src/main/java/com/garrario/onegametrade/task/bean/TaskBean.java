package com.garrario.onegametrade.task.bean;

/**
 * One newbie task. task_status 0 is to do, 1 is claimable, anything else is done.
 */
public class TaskBean {
    private int tid;
    private int task_status;
    private String task_name;
    private String task_icon;
    private String reward_integral;

    public int getTid() { return tid; }
    public int getTask_status() { return task_status; }
    public String getTask_name() { return task_name; }
    public String getTask_icon() { return task_icon; }
    public String getReward_integral() { return reward_integral; }
}
