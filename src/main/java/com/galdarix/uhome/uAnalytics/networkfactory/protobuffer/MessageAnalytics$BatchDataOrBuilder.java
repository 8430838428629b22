package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public abstract interface MessageAnalytics$BatchDataOrBuilder extends MessageOrBuilder
{
	public abstract boolean hasCommon();

	public abstract MessageAnalytics.CommonData getCommon();

	public abstract MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder();

	List getBatchPaList();

	MessageAnalytics.BatchData.BatchPa getBatchPa(int index);

	int getBatchPaCount();

	List
	getBatchPaOrBuilderList();

	MessageAnalytics$BatchData$BatchPaOrBuilder getBatchPaOrBuilder(
			int index);
}
