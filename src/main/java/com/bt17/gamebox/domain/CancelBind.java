package com.bt17.gamebox.domain;

/**
 * Reply of unbinding the phone (user/jieBinding): a = status, b = message.
 */
public class CancelBind extends ABBaseResult {
}
