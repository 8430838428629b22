/*
 * Holds fixed constants and three lookup tables, WARN_MAP_AC, WARN_MAP_AP and WARN_MAP_AT, that
 * turn six-character warning codes into display text. The tables are filled once, in the static
 * initializer, which reads the application's current language and takes the single matching branch
 * among Chinese, English, French, Russian, Spanish and Italian. Any other language leaves all
 * three maps empty. Callers look up a code with get on the chosen map and receive null for a code
 * that has no entry. They can also compare a code against the WARN_CODE_REMOVE constants, whose
 * keys are put first in each branch with release text.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;

import java.util.HashMap;

public class UsdkConst {
	/**
	 * Compile-time constant, so code that reads it gets the value 1 inlined; the read does not
	 * start this class's static initializer and does not depend on the application's language.
	 */
	public static final int WIFI_SCAN_SUCCESS=1;
	
	/**
	 * Equals the key put first into WARN_MAP_AC in every language branch. A caller can compare an
	 * incoming code against this value to tell a cleared warning from an active one without doing
	 * a map lookup.
	 */
	public static final String WARN_CODE_REMOVE_AC="502000";
	/**
	 * Same string as WARN_CODE_REMOVE_AT, because the AP and AT tables share the 5210xx key range.
	 * A code alone therefore cannot say which table it belongs to, and the caller must already
	 * know which map to use.
	 */
	public static final String WARN_CODE_REMOVE_AP="521000";
	/**
	 * Matches the first key put into WARN_MAP_AT in each branch. Since its value equals
	 * WARN_CODE_REMOVE_AP, using either constant gives the same comparison result; only the choice
	 * of map changes the text that is found.
	 */
	public static final String WARN_CODE_REMOVE_AT="521000";
	
	/**
	 * Key strings with fixed values. Whatever stores a value under one of these keys and whatever
	 * reads it back must both use the same constant, because a differing literal finds nothing.
	 * Like the other static final literals here, they are inlined where used.
	 */
	public static final String KEY_BUNDLE_DEVICE="key_BUNDLE_DEVICE";
	public static final String KEY_BUNDLE_DEVICE_TYPE="key_BUNDLE_DEVICE_TYPE";
	
	/**
	 * Keys for configuration data. Their values differ from the device keys above, so entries of
	 * both kinds can sit in one container without replacing each other.
	 */
	public static final String KEY_BUNDLE_CONFIG_INFO="key_BUNDLE_CONFIG_INFO";
	public static final String KEY_BUNDLE_CONFIG_AP_INFO="key_BUNDLE_CONFIG_AP_INFO";
	/**
	 * Public, static and not final, so any code can replace or change these maps at run time. They
	 * start empty, and the first read of any of the three fields runs the static block, which
	 * fills all three at once.
	 */
	public static HashMap<String, String> WARN_MAP_AC=new HashMap<String, String>();
	/**
	 * In the Chinese branch this map gets fifteen entries, 521000 to 52100e. In the other five
	 * branches it gets only the ten entries 521000 to 521009, so get on 52100a to 52100e returns
	 * null there and callers need a fallback for that case.
	 */
	public static HashMap<String, String> WARN_MAP_AP=new HashMap<String, String>();
	/**
	 * Uses the same 5210xx keys as WARN_MAP_AP but holds different text. Every branch puts the
	 * same fifteen keys here, 521000 to 52100e.
	 */
	public static HashMap<String, String> WARN_MAP_AT=new HashMap<String, String>();
	static{
		// Runs once, when the class is first initialized, and reads the language at that moment. A
		// language change later does not refill the maps, so their texts stay in the language that
		// was active at first use. The JVM's class initialization lock makes the entries put here
		// visible to every thread that reads the maps later. Puts made afterwards by outside code
		// get no such guarantee. String.equals is case sensitive, so a language of "EN" or "en-US"
		// matches no branch.
		if(Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage())){
			// Keys for the AC table run 502000 to 502009, then 50200a to 50200z, then 50200A to
			// 50200G. That is forty-three entries, and the same key set is put in every branch.
			WARN_MAP_AC.put("502000", "报警解除");
			WARN_MAP_AC.put("502001", "室内制热过载/高负荷报警");
			WARN_MAP_AC.put("502002", "室外模块故障");
			WARN_MAP_AC.put("502003", "室外除霜传感器故障");
			WARN_MAP_AC.put("502004", "室外排气传感器故障");
			WARN_MAP_AC.put("502005", "室外AC电流保护");
			WARN_MAP_AC.put("502006", "室外EEPROM异常");
			WARN_MAP_AC.put("502007", "室内盘管传感器故障");
			WARN_MAP_AC.put("502008", "室外压机运转异常");
			WARN_MAP_AC.put("502009", "室外DC电流保护");
			// From here the last character is a letter rather than a digit, continuing the
			// sequence after 502009. The caller must pass the letter in exactly this case.
			WARN_MAP_AC.put("50200a", "室内外通讯故障");
			WARN_MAP_AC.put("50200b", "电源超、欠压保护");
			WARN_MAP_AC.put("50200c", "面板与内机通信故障");
			WARN_MAP_AC.put("50200d", "室外无负载故障");
			WARN_MAP_AC.put("50200e", "室外压机过热保护");
			WARN_MAP_AC.put("50200f", "CT电流异常");
			WARN_MAP_AC.put("50200g", "室外环境传感器异常");
			WARN_MAP_AC.put("50200h", "室外盘管传感器异常");
			WARN_MAP_AC.put("50200i", "满水保护");
			WARN_MAP_AC.put("50200j", "室内制冷结冰保护");
			WARN_MAP_AC.put("50200k", "高低压力保护");
			WARN_MAP_AC.put("50200l", "室外蒸发传感器故障");
			WARN_MAP_AC.put("50200m", "室外制冷过载");
			WARN_MAP_AC.put("50200n", "室内EEPROM故障");
			WARN_MAP_AC.put("50200o", "室外回气传感器故障");
			WARN_MAP_AC.put("50200p", "压机传感器故障");
			WARN_MAP_AC.put("50200q", "压机回气温度过高");
			WARN_MAP_AC.put("50200r", "水泵排水故障");
			WARN_MAP_AC.put("50200s", "三相电电源故障");
			WARN_MAP_AC.put("50200t", "CBD与模块通讯故障");
			WARN_MAP_AC.put("50200u", "室内风机故障");
			WARN_MAP_AC.put("50200v", "室外风机故障");
			WARN_MAP_AC.put("50200w", "四通阀故障");
			WARN_MAP_AC.put("50200x", "门开关故障");
			WARN_MAP_AC.put("50200y", "除尘网需清洗提示");
			WARN_MAP_AC.put("50200z", "缺水保护");
			// Uppercase suffixes start here and are separate keys from the lowercase ones above.
			// HashMap compares String keys with equals, so get("50200a") and get("50200A") return
			// two different texts, and no case folding is applied.
			WARN_MAP_AC.put("50200A", "湿度传感器故障");
			WARN_MAP_AC.put("50200B", "室内温度传感器故障");
			WARN_MAP_AC.put("50200C", "外部报警/耙流开关故障");
			WARN_MAP_AC.put("50200D", "温度截止保护报警");
			WARN_MAP_AC.put("50200E", "异模式运转故障");
			WARN_MAP_AC.put("50200F", "电子膨胀阀故障");
			WARN_MAP_AC.put("50200G", "室内蒸发传感器故障");
			
			// The AP table also starts with a release entry. Its key equals the AT release key put
			// further below, but the two maps are separate objects, so the shared key replaces
			// nothing.
			WARN_MAP_AP.put("521000","报警解除");
			WARN_MAP_AP.put("521001","空气质量传感器故障");
			WARN_MAP_AP.put("521002","温湿度传感器故障");
			WARN_MAP_AP.put("521003","VOC传感器故障");
			WARN_MAP_AP.put("521004","PM2.5传感器故障");
			WARN_MAP_AP.put("521005","EE芯片故障");
			WARN_MAP_AP.put("521006","缺水故障");
			WARN_MAP_AP.put("521007","湿度传感器故障");
			WARN_MAP_AP.put("521008","温度传感器故障");
			WARN_MAP_AP.put("521009","内风机故障");
			// This value is the same string as the one put for 521003. Mapping a displayed text
			// back to a single code therefore cannot be done reliably for this table.
			WARN_MAP_AP.put("52100a","VOC传感器故障");
			WARN_MAP_AP.put("52100b","CO2传感器故障");
			WARN_MAP_AP.put("52100c","UV灯故障");
			WARN_MAP_AP.put("52100d","负离子故障");
			WARN_MAP_AP.put("52100e","滤网未闭合");
			
			// Chinese AT entries cover all fifteen keys through 52100e, the same key set every
			// other branch puts into WARN_MAP_AT.
			WARN_MAP_AT.put("521000","报警解除");
			WARN_MAP_AT.put("521001","EEPROM故障");
			WARN_MAP_AT.put("521002","风机板通讯");
			WARN_MAP_AT.put("521003","温湿度传感器通讯故障");
			WARN_MAP_AT.put("521004","风机故障");
			WARN_MAP_AT.put("521005","盘管故障");
			WARN_MAP_AT.put("521006","除湿水满报警");
			WARN_MAP_AT.put("521007","加湿缺水报警");
			WARN_MAP_AT.put("521008","净化滤芯更换提示");
			WARN_MAP_AT.put("521009","加湿滤芯更换提示");
			WARN_MAP_AT.put("52100a","除湿滤芯更换提示");
			WARN_MAP_AT.put("52100b","PM2.5差提示");
			WARN_MAP_AT.put("52100c","空气质量差提示");
			WARN_MAP_AT.put("52100d","温度值超限");
			WARN_MAP_AT.put("52100e","湿度值超限");
		}else if("en".equals(HaierApplication.getIntenst().getLanguage())){
			// Worked lookup: with language "en", WARN_MAP_AC.get("50200a") returns "Indoor and
			// outdoor communication fault". WARN_MAP_AC.get("50200H") returns null, because the
			// uppercase run stops at G.
			WARN_MAP_AC.put("502000", "Alarm release");
			WARN_MAP_AC.put("502001", "Indoor heating overload/High load alarm");
			WARN_MAP_AC.put("502002", "Outdoor module fault");
			WARN_MAP_AC.put("502003", "Outdoor defrosting sensor fault");
			WARN_MAP_AC.put("502004", "Outdoor exhaust sensor fault");
			WARN_MAP_AC.put("502005", "Outdoor AC current protection");
			WARN_MAP_AC.put("502006", "Outdoor EEPROM  abnormity");
			WARN_MAP_AC.put("502007", "Indoor coil sensor fault");
			WARN_MAP_AC.put("502008", "Outdoor compressor operation  abnormity");
			WARN_MAP_AC.put("502009", "Outdoor DC current protection");
			WARN_MAP_AC.put("50200a", "Indoor and outdoor communication fault");
			WARN_MAP_AC.put("50200b", "Power supply overvoltage and undervoltage protection");
			WARN_MAP_AC.put("50200c", "Panel and inner equipment communication fault");
			WARN_MAP_AC.put("50200d", "Outdoor no-load fault");
			WARN_MAP_AC.put("50200e", "Outdoor compressor overheating protection");
			WARN_MAP_AC.put("50200f", "CT current  abnormity");
			WARN_MAP_AC.put("50200g", "Outdoor environment sensor abnormity");
			WARN_MAP_AC.put("50200h", "Outdoor coil sensor abnormity");
			WARN_MAP_AC.put("50200i", "Full water protection");
			WARN_MAP_AC.put("50200j", "Indoor refrigeration freezing protection");
			WARN_MAP_AC.put("50200k", "High and low pressure protection");
			WARN_MAP_AC.put("50200l", "Outdoor evaporation sensor fault");
			WARN_MAP_AC.put("50200m", "Outdoor refrigerating overload");
			WARN_MAP_AC.put("50200n", "Indoor EEPROM fault");
			WARN_MAP_AC.put("50200o", "Outdoor air return sensor fault");
			WARN_MAP_AC.put("50200p", "Press sensor fault");
			WARN_MAP_AC.put("50200q", "Press air return temperature too high");
			WARN_MAP_AC.put("50200r", "Water pump discharge fault");
			WARN_MAP_AC.put("50200s", "Three phase electrical power failure");
			WARN_MAP_AC.put("50200t", "CBD and module communication fault");
			WARN_MAP_AC.put("50200u", "Indoor fan fault");
			WARN_MAP_AC.put("50200v", "Outdoor fan fault");
			WARN_MAP_AC.put("50200w", "Four-way valve fault");
			WARN_MAP_AC.put("50200x", "Door switch fault");
			WARN_MAP_AC.put("50200y", "Dust removal mesh cleaning prompt");
			WARN_MAP_AC.put("50200z", "Lack of water protection");
			WARN_MAP_AC.put("50200A", "Humidity sensor fault");
			WARN_MAP_AC.put("50200B", "Indoor temperature sensor fault");
			WARN_MAP_AC.put("50200C", "External alarm/rake flow switch fault");
			WARN_MAP_AC.put("50200D", "Temperature cut-off protection alarm");
			WARN_MAP_AC.put("50200E", "Asynchronous mode operation failure");
			WARN_MAP_AC.put("50200F", "Electronic expansion valve fault");
			WARN_MAP_AC.put("50200G", "Indoor evaporation sensor fault");
			
			// The English AP table has ten entries, 521000 through 521009. A lookup of 52100e here
			// returns null, whereas the same code finds text in the Chinese branch, so code that
			// displays AP warnings needs its own fallback for a null result.
			WARN_MAP_AP.put("521000","Alarm release");
			WARN_MAP_AP.put("521001","Air quality sensor fault");
			WARN_MAP_AP.put("521002","Temperature and humidity sensor fault");
			WARN_MAP_AP.put("521003","VOC sensor fault");
			WARN_MAP_AP.put("521004","PM2.5 sensor fault");
			WARN_MAP_AP.put("521005","EE chip fault");
			WARN_MAP_AP.put("521006","Lack of water fault");
			WARN_MAP_AP.put("521007","Humidity sensor fault");
			WARN_MAP_AP.put("521008","Temperature sensor fault");
			WARN_MAP_AP.put("521009","Internal fan fault");
			
			// Some English AT values end with a trailing space, for example 521008, 52100a and
			// 52100d. Callers that compare these texts for equality or measure their length should
			// trim them first.
			WARN_MAP_AT.put("521000","Alarm release");
			WARN_MAP_AT.put("521001","EEPROM fault");
			WARN_MAP_AT.put("521002","Fan board communication fault");
			WARN_MAP_AT.put("521003","Temperature and humidity sensor communication fault");
			WARN_MAP_AT.put("521004","Fan fault");
			WARN_MAP_AT.put("521005","Coil fault");
			WARN_MAP_AT.put("521006","Dehumidification full water alarm");
			WARN_MAP_AT.put("521007","Humidification lack of water alarm");
			WARN_MAP_AT.put("521008","Purification filter element replacement prompt ");
			WARN_MAP_AT.put("521009","Humidification filter element replacement prompt");
			WARN_MAP_AT.put("52100a","Dehumidification filter element replacement prompt ");
			WARN_MAP_AT.put("52100b","Poor PM2.5 prompt");
			WARN_MAP_AT.put("52100c","Poor air quality prompt");
			WARN_MAP_AT.put("52100d","Temperature out-of-limit ");
			WARN_MAP_AT.put("52100e","Humidity out-of-limit");
		}else if("fr".equals(HaierApplication.getIntenst().getLanguage())){
			WARN_MAP_AC.put("502000", "Acquittement d'alarme");
			WARN_MAP_AC.put("502001", "Alerte de surcharge/surchauffage à l'intérieur");
			WARN_MAP_AC.put("502002", "Panne du module à l'extérieur");
			WARN_MAP_AC.put("502003", "Panne du capteur de dégivrage à l'extérieur");
			WARN_MAP_AC.put("502004", "Panne du capteur d'échappement à l'extérieur");
			WARN_MAP_AC.put("502005", "Protection du courant AC à l'extérieur");
			WARN_MAP_AC.put("502006", "Anomalie d'EEPROM à l'extérieur");
			WARN_MAP_AC.put("502007", "Panne du capteur de la spirale à l'intérieur");
			WARN_MAP_AC.put("502008", "Anomalie du compresseur à l'extérieur");
			WARN_MAP_AC.put("502009", "Protection du courant DC à l'extérieur");
			WARN_MAP_AC.put("50200a", "Panne de communication à l'intérieur et à l'extérieur ");
			WARN_MAP_AC.put("50200b", "Accès/absence de protection sur l'alimentation");
			WARN_MAP_AC.put("50200c", "Panne du panneau et de la communication interne");
			WARN_MAP_AC.put("50200d", "Aucune panne de charge à l'extérieur");
			WARN_MAP_AC.put("50200e", "Protection de surchauffage du compresseur à l'extérieur");
			WARN_MAP_AC.put("50200f", "Anomalie du courant CT");
			WARN_MAP_AC.put("50200g", "Anomalie du capteur d'environnement à l'extérieur");
			WARN_MAP_AC.put("50200h", "Anomalie du capteur de la spirale à l'extérieur");
			WARN_MAP_AC.put("50200i", "Protection de l'eau pleine");
			WARN_MAP_AC.put("50200j", "Protection contre la congélation à l'intérieur");
			WARN_MAP_AC.put("50200k", "Protection contre la tension haute/basse");
			WARN_MAP_AC.put("50200l", "Panne du capteur de vaporisation à l'extérieur");
			WARN_MAP_AC.put("50200m", "Surcharge de refroidissement à l'extérieur");
			WARN_MAP_AC.put("50200n", "Panne d'EEPROM à l'intérieur");
			WARN_MAP_AC.put("50200o", "Panne de recyclage d'air à l'extérieur");
			WARN_MAP_AC.put("50200p", "Panne du capteur de compresseur");
			WARN_MAP_AC.put("50200q", "Température trop élevée de l'air recyclé du compresseur");
			WARN_MAP_AC.put("50200r", "Panne de purge d'eau de la pompe");
			WARN_MAP_AC.put("50200s", "Panne de l'alimentation triphasée");
			WARN_MAP_AC.put("50200t", "Panne de communication entre le CBD et le module");
			WARN_MAP_AC.put("50200u", "Panne du ventilateur à l'intérieur");
			WARN_MAP_AC.put("50200v", "Panne du ventilateur à l'extérieur");
			WARN_MAP_AC.put("50200w", "Panne de la valve à quatre voies");
			WARN_MAP_AC.put("50200x", "Panne du commutateur de porte");
			WARN_MAP_AC.put("50200y", "Rappel de nettoyage du filtre");
			WARN_MAP_AC.put("50200z", "Protection de manque d'eau");
			WARN_MAP_AC.put("50200A", "Panne du capteur d'humidité");
			WARN_MAP_AC.put("50200B", "Panne du capteur de température à l'intérieur");
			WARN_MAP_AC.put("50200C", "Panne du commutateur du courant/d'alerte à l'extérieur");
			WARN_MAP_AC.put("50200D", "Alerte de limite de température");
			WARN_MAP_AC.put("50200E", "Panne de fonction à mode anormale");
			WARN_MAP_AC.put("50200F", "Panne de la vanne d'expansion électrique");
			WARN_MAP_AC.put("50200G", "Panne du capteur de vaporisation à l'intérieur");
			
			WARN_MAP_AP.put("521000","Acquittement d'alarme");
			WARN_MAP_AP.put("521001","Panne du capteur de qualité d'air");
			WARN_MAP_AP.put("521002","Panne du capteur de température et d'humidité");
			WARN_MAP_AP.put("521003","Panne du capteur de VOC");
			WARN_MAP_AP.put("521004","Panne du capteur de PM2.5");
			WARN_MAP_AP.put("521005","Panne du capteur de la puce EE");
			WARN_MAP_AP.put("521006","Panne de manque d'eau");
			WARN_MAP_AP.put("521007","Panne du capteur d'humidité");
			WARN_MAP_AP.put("521008","Panne du capteur de température");
			WARN_MAP_AP.put("521009","Panne du capteur du ventilateur interne");
			
			WARN_MAP_AT.put("521000","Acquittement d'alarme");
			WARN_MAP_AT.put("521001","Panne d'EEPROM");
			WARN_MAP_AT.put("521002","Panne de communication du panneau du ventilateur");
			WARN_MAP_AT.put("521003","Panne de communication du capteur de température et d'humidité");
			WARN_MAP_AT.put("521004","Panne du ventilateur");
			WARN_MAP_AT.put("521005","Panne de la spirale");
			WARN_MAP_AT.put("521006","Alerte du débordement de l'eau déshumidifiante");
			WARN_MAP_AT.put("521007","Alerte du manque de l'eau humidifiante");
			WARN_MAP_AT.put("521008","Rappel de changement de la cartouche de purification");
			WARN_MAP_AT.put("521009","Rappel de changement de la cartouche humidifiante");
			WARN_MAP_AT.put("52100a","Rappel de changement de la cartouche déshumidifiante");
			WARN_MAP_AT.put("52100b","Rappel des PM2.5 élevées");
			WARN_MAP_AT.put("52100c","Rappel de la mauvaise qualité de l'air");
			WARN_MAP_AT.put("52100d","Accès de la limite de température");
			WARN_MAP_AT.put("52100e","Accès de la limite d'humidité");
		}else if("ru".equals(HaierApplication.getIntenst().getLanguage())){
			WARN_MAP_AC.put("502000", "Снятие тревоги ");
			WARN_MAP_AC.put("502001", "Тревога перегрузки внутрикомнатного нагревания/высокой нагрузки ");
			WARN_MAP_AC.put("502002", "Неисправность наружного модуля ");
			WARN_MAP_AC.put("502003", "Неисправность наружного датчика размораживания");
			WARN_MAP_AC.put("502004", "Неисправность наружного датчика выпуска воздуха");
			WARN_MAP_AC.put("502005", "Защита наружного переменного тока ");
			WARN_MAP_AC.put("502006", "Аномалия в наружном EEPROM ");
			WARN_MAP_AC.put("502007", "Неисправность наружного датчика змеевика ");
			WARN_MAP_AC.put("502008", "Аномалия эксплуатации наружного компрессора ");
			WARN_MAP_AC.put("502009", "Защита наружного постоянного тока ");
			WARN_MAP_AC.put("50200a", "Неисправность внутренней и внешней связи ");
			WARN_MAP_AC.put("50200b", "Защита от превышения и недостатке направления электропитания ");
			WARN_MAP_AC.put("50200c", "Неисправность связи панеля с внутренним устройством ");
			WARN_MAP_AC.put("50200d", "Неисправность отсутствия наружной нагрузки ");
			WARN_MAP_AC.put("50200e", "Защита от перегрева наружного компрессора ");
			WARN_MAP_AC.put("50200f", "Аномалия тока CT ");
			WARN_MAP_AC.put("50200g", "Аномалия наружного датчика окружающей среды");
			WARN_MAP_AC.put("50200h", "Аномалия наружного датчика змеевика ");
			WARN_MAP_AC.put("50200i", "Защита от полноты воды ");
			WARN_MAP_AC.put("50200j", "Защита от внутрикомнатного замерзания ");
			WARN_MAP_AC.put("50200k", "Защита от высокого и низкого давления ");
			WARN_MAP_AC.put("50200l", "Неисправность наружного датчика выпарения ");
			WARN_MAP_AC.put("50200m", "Перегрузка наружного охлаждения ");
			WARN_MAP_AC.put("50200n", "Неисправность внутреннего EEPROM ");
			WARN_MAP_AC.put("50200o", "Неисправность наружного датчика обратного воздуха ");
			WARN_MAP_AC.put("50200p", "Неисправность датчика компрессора ");
			WARN_MAP_AC.put("50200q", "Повышенная температура обратного воздуха компрессора ");
			WARN_MAP_AC.put("50200r", "Неисправность дренажа водонасоса ");
			WARN_MAP_AC.put("50200s", "Неисправность трехфазного электропитания ");
			WARN_MAP_AC.put("50200t", "Неисправность связи CBD с модулем ");
			WARN_MAP_AC.put("50200u", "Неисправность внутреннего вентилятора ");
			WARN_MAP_AC.put("50200v", "Неисправность наружного вентилятора ");
			WARN_MAP_AC.put("50200w", "Неисправность четырёхходового клапана ");
			WARN_MAP_AC.put("50200x", "Неисправность выключателя двери ");
			WARN_MAP_AC.put("50200y", "Подсказка о необходимости очищения пылеотбрасывательной сетки ");
			WARN_MAP_AC.put("50200z", "Защита от недостатка воды ");
			WARN_MAP_AC.put("50200A", "Неисправность датчика влажности ");
			WARN_MAP_AC.put("50200B", "Неисправность наружного датчика температуры ");
			WARN_MAP_AC.put("50200C", "Неисправность выключателя тока разряда/наружной тревоги ");
			WARN_MAP_AC.put("50200D", "Тревога защиты от отсечки температуры ");
			WARN_MAP_AC.put("50200E", "Неисправность эксплуатации в разном режиме ");
			WARN_MAP_AC.put("50200F", "Неисправность электрорасширительного клапана ");
			WARN_MAP_AC.put("50200G", "Неисправность внутреннего датчика выпарения");
			
			// This release text differs from the one put for 502000 in WARN_MAP_AC. Comparing
			// release texts across tables therefore does not identify a release; compare the code
			// against the WARN_CODE_REMOVE constants instead.
			WARN_MAP_AP.put("521000","Снятие сигнализации");
			WARN_MAP_AP.put("521001","Неисправность датчика качества воздуха ");
			WARN_MAP_AP.put("521002","Неисправность датчика температуры и влажности");
			WARN_MAP_AP.put("521003","Неисправность датчика VOC ");
			WARN_MAP_AP.put("521004","Неисправность датчика PM2,5");
			WARN_MAP_AP.put("521005","Неисправность чипа ЕЕ ");
			WARN_MAP_AP.put("521006","Неисправность недостатка воды ");
			WARN_MAP_AP.put("521007","Неисправность датчика влажности ");
			WARN_MAP_AP.put("521008","Неисправность датчика температуры");
			WARN_MAP_AP.put("521009","Неисправность внутреннего вентилятора ");
			
			WARN_MAP_AT.put("521000","Снятие сигнализации");
			WARN_MAP_AT.put("521001","Неисправность EEPROM ");
			WARN_MAP_AT.put("521002","Неисправность связи платы вентилятора");
			WARN_MAP_AT.put("521003","Неисправность связи датчика температуры и влажности ");
			WARN_MAP_AT.put("521004","Неисправность вентилятора");
			WARN_MAP_AT.put("521005","Неисправность змеевика ");
			WARN_MAP_AT.put("521006","Тревога полноты воды деувлажнения ");
			WARN_MAP_AT.put("521007","Тревога недостатка воды увлажнения ");
			WARN_MAP_AT.put("521008","Подсказка о замене фильтроэлемента очищения ");
			WARN_MAP_AT.put("521009","Подсказка о замене фильтроэлемента увлажнения ");
			WARN_MAP_AT.put("52100a","Подсказка о замене фильтроэлемента деувлажнения ");
			WARN_MAP_AT.put("52100b","Подсказка о плохом PM2,5");
			WARN_MAP_AT.put("52100c","Подсказка о плохом качестве воздуха ");
			WARN_MAP_AT.put("52100d","Превышение предела температуры ");
			WARN_MAP_AT.put("52100e","Превышение предела влажности ");
		}else if("es".equals(HaierApplication.getIntenst().getLanguage())){
			WARN_MAP_AC.put("502000", "Librar la alarma");
			WARN_MAP_AC.put("502001", "Alarma del exceso de calentamiento o de alta carga del interior");
			WARN_MAP_AC.put("502002", "Avería del módulo del exterior");
			WARN_MAP_AC.put("502003", "Avería del sensor de descongelar del exterior");
			WARN_MAP_AC.put("502004", "Avería del sensor de emisión de gas del  exterior");
			WARN_MAP_AC.put("502005", "Protección de la corriente AC del exterior");
			WARN_MAP_AC.put("502006", "Anormalidad del EEPROM del exterior");
			WARN_MAP_AC.put("502007", "Avería del sensor de bobina del interior");
			WARN_MAP_AC.put("502008", "Anormalidad de la función de la prensa del exterior");
			WARN_MAP_AC.put("502009", "Protección de la corriente DC del exterior");
			WARN_MAP_AC.put("50200a", "Avería de la comunicación del interior y exterior");
			WARN_MAP_AC.put("50200b", "Protección de la fuente de alimentación con excesiva tensión o escasa tensión");
			WARN_MAP_AC.put("50200c", "Avería de la comunicación entre el panel y motor interior");
			WARN_MAP_AC.put("50200d", "Avería del exterior sin carga");
			WARN_MAP_AC.put("50200e", "Protección de la prensa calentada del exterior");
			WARN_MAP_AC.put("50200f", "Anormalidad de la corriente CT");
			WARN_MAP_AC.put("50200g", "Anormalidad del sensor de ambiente del exterior");
			WARN_MAP_AC.put("50200h", "Anormalidad del sensor de bobina del exterior");
			WARN_MAP_AC.put("50200i", "Protección del estado lleno de agua ");
			WARN_MAP_AC.put("50200j", "Protección del enfriamiento y la congelación del interior");
			WARN_MAP_AC.put("50200k", "Protección de la tensión alta y baja");
			WARN_MAP_AC.put("50200l", "Avería del sensor de vapor del exterior");
			WARN_MAP_AC.put("50200m", "Excesivo enfriamiento del exterior");
			WARN_MAP_AC.put("50200n", "Avería del EEPROM del interior");
			WARN_MAP_AC.put("50200o", "Avería del sensor de absorción del exterior");
			WARN_MAP_AC.put("50200p", "Avería del sensor de la prensa");
			WARN_MAP_AC.put("50200q", "La temperatura de la absorción de la prensa es demasiado alta.");
			WARN_MAP_AC.put("50200r", "Avería de la bomba de agua");
			WARN_MAP_AC.put("50200s", "Avería de la fuente de alimentación del sistema trifásico");
			WARN_MAP_AC.put("50200t", "Avería de la comunicación entre el CBD y el módulo");
			WARN_MAP_AC.put("50200u", "Avería del abánico del interior");
			WARN_MAP_AC.put("50200v", "Avería del abánico del exterior");
			WARN_MAP_AC.put("50200w", "Avería de la válvula de cuatro vías");
			WARN_MAP_AC.put("50200x", "Avería de la cerradura de la puerta");
			WARN_MAP_AC.put("50200y", "Advertencia de la limpieza de la malla de la eliminación de polvo");
			WARN_MAP_AC.put("50200z", "Protección de la escasez de agua");
			WARN_MAP_AC.put("50200A", "Avería del sensor de humedad");
			WARN_MAP_AC.put("50200B", "Avería del sensor de temperatura del interior");
			WARN_MAP_AC.put("50200C", "Avería de la alarma/ del interruptor de flujo del exterior");
			WARN_MAP_AC.put("50200D", "Alarma de la protección de la temperatura de corte");
			WARN_MAP_AC.put("50200E", "Avería de la función del modo anormal");
			WARN_MAP_AC.put("50200F", "Avería de la válvula de expansión eléctrica");
			WARN_MAP_AC.put("50200G", "Avería del sensor de vapor del interior");
			
			WARN_MAP_AP.put("521000","Librar la alarma");
			WARN_MAP_AP.put("521001","Avería del sensor de la calidad de aire");
			WARN_MAP_AP.put("521002","Avería del sensor de humedad y temperatura");
			WARN_MAP_AP.put("521003","Avería del sensor de VOC");
			WARN_MAP_AP.put("521004","Avería del sensor de PM2,5");
			WARN_MAP_AP.put("521005","Avería del chipset EE");
			WARN_MAP_AP.put("521006","Avería por la escasez de agua");
			WARN_MAP_AP.put("521007","Avería del sensor de humedad");
			WARN_MAP_AP.put("521008","Avería del sensor de temperatura");
			WARN_MAP_AP.put("521009","Avería del abánico interior");
			
			WARN_MAP_AT.put("521000","Librar la alarma");
			WARN_MAP_AT.put("521001","Avería de EEPROM");
			WARN_MAP_AT.put("521002","Avería de la comunicación entre el abánico y el panel");
			WARN_MAP_AT.put("521003","Avería de la comunicación entre el sensor de humedad y el de temperatura");
			WARN_MAP_AT.put("521004","Avería del abánico");
			WARN_MAP_AT.put("521005","Avería de la bobina");
			WARN_MAP_AT.put("521006","Alarma de suficiencia de agua para quitar la humedad");
			WARN_MAP_AT.put("521007","Alarma de falta de agua para humidificar");
			WARN_MAP_AT.put("521008","Indicaciones del cambio de chipset del filtro para purificar");
			WARN_MAP_AT.put("521009","Indicaciones del cambio de chipset del filtro para humidificar");
			WARN_MAP_AT.put("52100a","Indicaciones del cambio de chipset del filtro para quitar la humedad");
			WARN_MAP_AT.put("52100b","Indicaciones de PM 2,5 de nivel alto");
			WARN_MAP_AT.put("52100c","Indicaciones de mala calidad de aire");
			WARN_MAP_AT.put("52100d","El valor de temperatura sobre el límite");
			WARN_MAP_AT.put("52100e","El valor de humedad sobre el límite");
		}else if("it".equals(HaierApplication.getIntenst().getLanguage())){
			WARN_MAP_AC.put("502000", "Allarme cancellato");
			WARN_MAP_AC.put("502001", "Sovraccarico del riscaldamento interno/Allarme di alto carico");
			WARN_MAP_AC.put("502002", "Errore del modulo esterno");
			WARN_MAP_AC.put("502003", "Errore del sensore di sbrinamento esterno");
			WARN_MAP_AC.put("502004", "Errore del sensore di scarico esterno");
			WARN_MAP_AC.put("502005", "Protezione corrente AC esterno");
			WARN_MAP_AC.put("502006", "Anormale EEPROM esterno");
			WARN_MAP_AC.put("502007", "Errore del sensore bobina interno");
			WARN_MAP_AC.put("502008", "Funzionamento della pressa esterna anormale");
			WARN_MAP_AC.put("502009", "Protezione corrente DCesterna");
			WARN_MAP_AC.put("50200a", "Errore della comunicazione interna ed esterna");
			WARN_MAP_AC.put("50200b", "Protezione sovratensione/ sottotensione dell'alimentazione ");
			WARN_MAP_AC.put("50200c", "Errore della comunicazione tra il pannello e la macchina interna");
			WARN_MAP_AC.put("50200d", "Nessun errore di carico all'esterno");
			WARN_MAP_AC.put("50200e", "Protezione surriscaldo della pressa esterna");
			WARN_MAP_AC.put("50200f", "Corrente anormale CT");
			WARN_MAP_AC.put("50200g", "Sensore ambientale esterno anormale");
			WARN_MAP_AC.put("50200h", "Sensore bobina esterno anormale");
			WARN_MAP_AC.put("50200i", "Protezione riempimento d'acqua");
			WARN_MAP_AC.put("50200j", "Protezione congelamento raffreddamento interna");
			WARN_MAP_AC.put("50200k", "Protezione pressione alta e bassa");
			WARN_MAP_AC.put("50200l", "Errore del sensore di evaporazione esterno");
			WARN_MAP_AC.put("50200m", "Sovraccarico raffreddamento esterno");
			WARN_MAP_AC.put("50200n", "Errore EEPROM interno");
			WARN_MAP_AC.put("50200o", "Errore del sensore dell'aria di ritorno esterno");
			WARN_MAP_AC.put("50200p", "Errore del sensore pressa");
			WARN_MAP_AC.put("50200q", "Temperatura dell'aria di ritorno della pressa troppo alta");
			WARN_MAP_AC.put("50200r", "Errore dello scarico pompaggio");
			WARN_MAP_AC.put("50200s", "Errore dell'alimentazione di tre fasi");
			WARN_MAP_AC.put("50200t", "Errore di comunicazione tra il CBD ed il modulo");
			WARN_MAP_AC.put("50200u", "Errore del ventilatore interno");
			WARN_MAP_AC.put("50200v", "Errore del ventilatore esterno");
			WARN_MAP_AC.put("50200w", "Errore della valvola a quattro vie");
			WARN_MAP_AC.put("50200x", "Errore dell'interruttore portale");
			WARN_MAP_AC.put("50200y", "Suggestione della pulizia della rete di polvere");
			WARN_MAP_AC.put("50200z", "Protezione mancanza d'acqua");
			WARN_MAP_AC.put("50200A", "Errore del sensore dell'umidità");
			WARN_MAP_AC.put("50200B", "Errore del sensore di temperatura interno");
			WARN_MAP_AC.put("50200C", "Allarme esterno/Errore del flusso stato di destinazione ");
			WARN_MAP_AC.put("50200D", "Allarme della protezione di temperatura bloccata");
			WARN_MAP_AC.put("50200E", "Errore del funzionamento modo anomale");
			WARN_MAP_AC.put("50200F", "Errore della valvola di espansione elettrica ");
			WARN_MAP_AC.put("50200G", "Errore del sensore di evaporazione interno");
			
			WARN_MAP_AP.put("521000","Allarme cancellato");
			WARN_MAP_AP.put("521001","Errore del sensore della qualità dell'aria");
			WARN_MAP_AP.put("521002","Errore del sensore di temperatura e umidità");
			WARN_MAP_AP.put("521003","Errore del sensore VOC");
			WARN_MAP_AP.put("521004","Errore del sensore PM 2.5");
			WARN_MAP_AP.put("521005","Errore del chip EE");
			WARN_MAP_AP.put("521006","Errore della perdita d'acqua");
			WARN_MAP_AP.put("521007","Errore del sensore dell'umidità");
			WARN_MAP_AP.put("521008","Errore del sensore di temperatura ");
			WARN_MAP_AP.put("521009","Errore del ventilatore interno");
			
			WARN_MAP_AT.put("521000","Allarme cancellato");
			WARN_MAP_AT.put("521001","Errore EEPROM");
			WARN_MAP_AT.put("521002","Errore della comunicazione della piastra ventilatore");
			WARN_MAP_AT.put("521003","Errore di comunicazione del sensore di temperatura e umidità");
			WARN_MAP_AT.put("521004","Errore del ventilatore");
			WARN_MAP_AT.put("521005","Errore della bobina");
			WARN_MAP_AT.put("521006","Allarme per il riempimento d'acqua deumificazione");
			WARN_MAP_AT.put("521007","Allarme della mancanza d'acqua umificazione");
			WARN_MAP_AT.put("521008","Suggestione del cambiamento del filtro purificazione");
			WARN_MAP_AT.put("521009","Suggestione del cambiamento del filtro umidificazione");
			WARN_MAP_AT.put("52100a","Suggestione del cambiamento del filtro deumidificazione");
			WARN_MAP_AT.put("52100b","Suggestione del carntePM2.5");
			WARN_MAP_AT.put("52100c","Suggestione della qualità carente d'aria");
			WARN_MAP_AT.put("52100d","Limite del valore di temperatura");
			// Last put of the static block. Once the block ends, the maps hold one language's
			// texts for the rest of the class's lifetime, unless outside code changes the public
			// fields.
			WARN_MAP_AT.put("52100e","Limite del valore di umidità");
		}
	}
}
