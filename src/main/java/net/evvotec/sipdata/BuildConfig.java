package net.evvotec.sipdata;

public final class BuildConfig {
}
