package com.bt17.gamebox.domain;

/**
 * Reply of the SMS code, register, forgot-password, nickname and password calls: a = status ("1" success, "error" refused), b = message.
 */
public class YzmResult extends ABBaseResult {
}
