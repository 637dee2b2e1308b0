package com.lormevo;

public final class R {
}
