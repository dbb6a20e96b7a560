/*
 * Marker base that makes model subclasses Java-serializable.
 */
package com.baidu.pandayoyo.abs;

import java.io.Serializable;

public abstract class BaseModel implements Serializable
{
}
