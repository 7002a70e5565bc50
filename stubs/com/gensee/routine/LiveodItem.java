// Stands in for the Gensee live SDK (class LiveodItem): used by the app only as a callback argument type.
package com.gensee.routine;

public class LiveodItem {
}
