// Stands in for the Gensee live SDK (class State): used by the app only as a callback argument type.
package com.gensee.routine;

public class State {
}
