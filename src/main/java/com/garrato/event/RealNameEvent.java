package com.garrato.event;

/**
 * Has no fields. Posted through EventBus when Alipay hands control back after the real-name
 * step, so that the screen that started the check asks for its result.
 */
public class RealNameEvent {
}
