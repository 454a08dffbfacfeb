package com.garrario.onegametrade.main.bean;

/**
 * The auto_login reply. Only the reply state is used, so it carries no fields.
 */
public class AuthLoginBean {
}
