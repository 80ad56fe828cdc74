/*
 * Empty marker event that ChooseTaskTypeFragment posts on the default EventBus once a selection is
 * accepted.
 */
package com.garrato.event;

public class Event {
}
