package com.bt17.gamebox.domain;

/**
 * Reply of posting a comment, question or answer: a = status, b = message.
 */
public class WriteCommentResult extends ABBaseResult {
}
