package com.garrovia.pailide.event;

/**
 * EventBus 消息：通知所有页面关闭
 */
public class EventExit {
}
