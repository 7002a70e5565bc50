// Stands in for the Gensee live SDK (class QAMsg): used by the app only as a callback argument type.
package com.gensee.entity;

public class QAMsg {
}
