package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.protobuf.fl;

import java.util.List;

public abstract interface MessageAnalytics$BatchDataOrBuilder extends fl
{
	public abstract boolean hasCommon();

	public abstract MessageAnalytics$CommonData getCommon();

	public abstract MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder();

	List getBatchPaList();

	MessageAnalytics$BatchData$BatchPa getBatchPa(int index);

	int getBatchPaCount();

	List
	getBatchPaOrBuilderList();

	MessageAnalytics$BatchData$BatchPaOrBuilder getBatchPaOrBuilder(
			int index);
}
