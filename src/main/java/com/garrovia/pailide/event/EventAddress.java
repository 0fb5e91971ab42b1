package com.garrovia.pailide.event;

/**
 * EventBus 消息：收货地址变化后通知地址列表刷新
 */
public class EventAddress {
}
