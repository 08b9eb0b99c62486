package com.galvilor.libdc;

import androidx.annotation.NonNull;

/**
 * Configuration for a data channel's reliability behavior.
 */
public final class Reliability {

  /**
   * All fields are final and set only in the constructor, so an instance never changes after
   * creation.
   */
  final ReliabilityType mType;
  final boolean mUnordered;
  final long mRexmitMs;

  /**
   * @param type      The reliability type of the channel.
   * @param unordered If {@code true}, configures the channel to be unordered.
   * @param rexmitMs  Retransmission time in milliseconds.
   */
  public Reliability(@NonNull ReliabilityType type, boolean unordered, long rexmitMs) {
    // Values are stored as given: rexmitMs is not range-checked, so zero or negative values are
    // accepted.
    mType = type;
    mUnordered = unordered;
    mRexmitMs = rexmitMs;
  }

  /**
   * The reliability type of the channel.
   */
  @NonNull
  public ReliabilityType getType() {
    return mType;
  }

  /**
   * If {@code true}, configures the channel to be unordered.
   */
  public boolean getUnordered() {
    return mUnordered;
  }

  /**
   * Retransmission time in milliseconds.
   */
  public long getRexmitMs() {
    return mRexmitMs;
  }

  @Override
  public String toString() {
    return "Reliability" +
        "{mType=" + mType +
        ",mUnordered=" + mUnordered +
        ",mRexmitMs=" + mRexmitMs +
        "}";
  }
}
