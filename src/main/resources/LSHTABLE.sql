create table if not exists LSHTABLE (TYPE varchar2(50), ID varchar2(100));
