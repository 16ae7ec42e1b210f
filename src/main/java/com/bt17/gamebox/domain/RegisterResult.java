package com.bt17.gamebox.domain;

/**
 * Reply of the user-name registration: a = status, b = message.
 */
public class RegisterResult extends ABBaseResult {
}
