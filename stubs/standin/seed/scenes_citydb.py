#!/usr/bin/env python3
"""Builds the app's bundled city databases (src/main/assets/databases/tcity.db and jiangsu.db) in
their plainest working form: a few provinces, cities and districts, with the tables and columns the
code queries (TCityDataManager.importCities, DatabaseManager, StateGridDbManager).
user_version is DaoMaster2.SCHEMA_VERSION, so opening them with DaoMaster2.DevOpenHelper keeps them.
Run from the repository root: python3 stubs/standin/seed/scenes_citydb.py"""
import os
import sqlite3

SCHEMA_VERSION = 1018
OUT = "src/main/assets/databases"

# areaid, nameen, namecn, districten, districtcn, proven, provcn, nationen, country, latitude, longitude
CITIES = [
    ("101010100", "beijing", "北京", "beijing", "北京", "beijing", "北京", "china", "中国", "39.904", "116.405"),
    ("101010200", "haidian", "海淀", "beijing", "北京", "beijing", "北京", "china", "中国", "39.956", "116.310"),
    ("101010300", "chaoyang", "朝阳", "beijing", "北京", "beijing", "北京", "china", "中国", "39.921", "116.443"),
    ("101020100", "shanghai", "上海", "shanghai", "上海", "shanghai", "上海", "china", "中国", "31.230", "121.473"),
    ("101020200", "minhang", "闵行", "shanghai", "上海", "shanghai", "上海", "china", "中国", "31.112", "121.381"),
    ("101120101", "jinan", "济南", "jinan", "济南", "shandong", "山东", "china", "中国", "36.651", "117.120"),
    ("101120201", "qingdao", "青岛", "qingdao", "青岛", "shandong", "山东", "china", "中国", "36.067", "120.383"),
    ("101120202", "laoshan", "崂山", "qingdao", "青岛", "shandong", "山东", "china", "中国", "36.107", "120.468"),
    ("101120205", "jiaozhou", "胶州", "qingdao", "青岛", "shandong", "山东", "china", "中国", "36.285", "120.006"),
    ("101280101", "guangzhou", "广州", "guangzhou", "广州", "guangdong", "广东", "china", "中国", "23.129", "113.264"),
    ("101280102", "panyu", "番禺", "guangzhou", "广州", "guangdong", "广东", "china", "中国", "22.938", "113.384"),
    ("101280601", "shenzhen", "深圳", "shenzhen", "深圳", "guangdong", "广东", "china", "中国", "22.543", "114.058"),
    ("101190101", "nanjing", "南京", "nanjing", "南京", "jiangsu", "江苏", "china", "中国", "32.060", "118.797"),
    ("101190401", "suzhou", "苏州", "suzhou", "苏州", "jiangsu", "江苏", "china", "中国", "31.299", "120.585"),
    ("101190402", "changshu", "常熟", "suzhou", "苏州", "jiangsu", "江苏", "china", "中国", "31.654", "120.752"),
    ("101090101", "shijiazhuang", "石家庄", "shijiazhuang", "石家庄", "hebei", "河北", "china", "中国", "38.042", "114.514"),
    ("101090201", "baoding", "保定", "baoding", "保定", "hebei", "河北", "china", "中国", "38.873", "115.464"),
    ("401010100", "tokyo", "东京", "tokyo", "东京", "tokyo", "东京", "japan", "日本", "35.689", "139.692"),
]

# code, name, parentCode ("000000" marks a province)
STATE_GRID = [
    ("320000", "江苏", "000000"),
    ("320100", "南京", "320000"),
    ("320102", "玄武", "320100"),
    ("320105", "建邺", "320100"),
    ("320500", "苏州", "320000"),
    ("320505", "虎丘", "320500"),
]


def build(name, create, insert, rows):
    path = os.path.join(OUT, name)
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute(create)
    db.executemany(insert, rows)
    db.execute("PRAGMA user_version = %d" % SCHEMA_VERSION)
    db.commit()
    db.execute("VACUUM")
    db.close()


os.makedirs(OUT, exist_ok=True)
build("tcity.db",
      "CREATE TABLE tcity (_id INTEGER PRIMARY KEY, AREAID TEXT, NAMEEN TEXT, NAMECN TEXT, DISTRICTEN TEXT,"
      " DISTRICTCN TEXT, PROVEN TEXT, PROVCN TEXT, NATIONEN TEXT, COUNTRY TEXT, LATITUDE TEXT, LONGITUDE TEXT)",
      "INSERT INTO tcity (AREAID, NAMEEN, NAMECN, DISTRICTEN, DISTRICTCN, PROVEN, PROVCN, NATIONEN, COUNTRY,"
      " LATITUDE, LONGITUDE) VALUES (?,?,?,?,?,?,?,?,?,?,?)", CITIES)
build("jiangsu.db",
      "CREATE TABLE stategridcity (CODE TEXT, NAME TEXT, PARENTCODE TEXT)",
      "INSERT INTO stategridcity VALUES (?,?,?)", STATE_GRID)
