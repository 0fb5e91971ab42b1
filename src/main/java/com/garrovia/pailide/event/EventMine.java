package com.garrovia.pailide.event;

/**
 * EventBus 消息：登录状态或用户信息变化后通知刷新
 */
public class EventMine {
}
