// Stands in for the Gensee live SDK (class ChatMsg): used by the app only as a callback argument type.
package com.gensee.entity;

public class ChatMsg {
}
