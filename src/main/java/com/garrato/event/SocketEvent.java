/*
 * Empty event class with no fields or methods, so it carries no data.
 */
package com.garrato.event;

public class SocketEvent {
}
