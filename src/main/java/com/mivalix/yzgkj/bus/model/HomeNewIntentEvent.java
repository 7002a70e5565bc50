/*
 * An empty class whose instances carry no state besides their type.
 */
package com.mivalix.yzgkj.bus.model;

public class HomeNewIntentEvent {

}
