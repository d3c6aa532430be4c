package com.bytedance.ttgame.framework.module.spi;

/** Host SDK stand-in. */
public interface IService {
}
