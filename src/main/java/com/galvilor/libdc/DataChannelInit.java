package com.galvilor.libdc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Configuration used to open a data channel.
 */
public final class DataChannelInit {

  final Reliability mReliability;
  final boolean mNegotiated;
  /**
   * Boxed so that null can mean no stream ID was given; a primitive short could not express that.
   */
  final Short mId;
  final String mProtocol;

  /**
   * Creates a new DataChannelInit.
   *
   * @param reliability Reliability parameters configuring retransmission and ordering behavior.
   * @param negotiated  Whether the channel is negotiated.
   * @param id          Specifies the stream ID to use, may be {@code null}.
   * @param protocol    The name of the sub-protocol to use. It should not be {@code null}, but
   *                    may be empty.
   */
  public DataChannelInit(
      @NonNull Reliability reliability,
      boolean negotiated,
      @Nullable Short id,
      @NonNull String protocol
  ) {
    // No argument is checked here, so a null reliability or protocol is stored despite the
    // annotations and surfaces later as null from the getters.
    mReliability = reliability;
    mNegotiated = negotiated;
    mId = id;
    mProtocol = protocol;
  }

  /**
   * Reliability parameters configuring retransmission and ordering behavior.
   */
  @NonNull
  public Reliability getReliability() {
    return mReliability;
  }

  /**
   * Whether the channel is negotiated.
   */
  public boolean getNegotiated() {
    return mNegotiated;
  }

  /**
   * Specifies the stream ID to use, may be {@code null}.
   */
  @Nullable
  public Short getId() {
    return mId;
  }

  /**
   * The name of the sub-protocol to use.
   */
  @NonNull
  public String getProtocol() {
    return mProtocol;
  }

  @Override
  public String toString() {
    // A null mId or mProtocol prints as "null" through string concatenation rather than throwing.
    return "DataChannelInit" +
        "{mReliability=" + mReliability +
        ",mNegotiated=" + mNegotiated +
        ",mId=" + mId +
        ",mProtocol=" + mProtocol +
        "}";
  }
}
