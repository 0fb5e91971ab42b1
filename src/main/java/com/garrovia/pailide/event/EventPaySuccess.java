package com.garrovia.pailide.event;

/**
 * EventBus 消息：支付成功通知
 */
public class EventPaySuccess {
}
