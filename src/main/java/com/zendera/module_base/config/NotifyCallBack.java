package com.zendera.module_base.config;

/**
 * Handed to BaseManager by the app; the base module keeps it for its notifications.
 */
public interface NotifyCallBack {
}
