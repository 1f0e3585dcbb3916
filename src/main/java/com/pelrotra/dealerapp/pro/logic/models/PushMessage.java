package com.pelrotra.dealerapp.pro.logic.models;

public final class PushMessage {
}
