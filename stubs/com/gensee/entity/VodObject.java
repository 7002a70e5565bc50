// Stands in for the Gensee live SDK (class VodObject): used by the app only as a callback argument type.
package com.gensee.entity;

public class VodObject {
}
