package com.bt17.gamebox.domain;

/**
 * 领取赠送金币 (GoldCoin/giftGoldCoin) 的结果: a 状态, b 提示, c 领到的金币.
 */
public class GiftGoldCoinResult extends ABCBaseResult<String> {
}
