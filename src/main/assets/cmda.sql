CREATE TABLE category (id INTEGER, cateNo TEXT, name TEXT, parentId TEXT, type INTEGER);
CREATE TABLE Question (questionId INTEGER, cateId TEXT, cateNo TEXT, cateName TEXT, title TEXT, comment TEXT, questionType TEXT, Flag INTEGER, LevelFlag TEXT);
CREATE TABLE QuestionBody (askId INTEGER, cateNo TEXT, questionId INTEGER, askTitle TEXT, answer TEXT, optionA TEXT, optionB TEXT, optionC TEXT, optionD TEXT, optionE TEXT, Flag INTEGER);
CREATE TABLE mstOrgArea (AreaCode TEXT, AreaName TEXT);
CREATE TABLE mstJobTitle (jobCode TEXT, jobName TEXT);
INSERT INTO mstOrgArea VALUES ('11', '北京市');
INSERT INTO mstOrgArea VALUES ('31', '上海市');
INSERT INTO mstJobTitle VALUES ('2', '副主任医师');
INSERT INTO mstJobTitle VALUES ('3', '主治医师');
