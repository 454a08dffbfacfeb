package com.garrario.onegametrade.task.bean;

/**
 * The community_sign reply. Only the reply state is used; the points come with the refreshed user center.
 */
public class SiginBean {
}
